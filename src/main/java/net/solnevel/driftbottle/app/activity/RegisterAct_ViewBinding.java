/*
 * Connects RegisterAct to its layout. The constructor finds each required view in the source,
 * stores it in the activity's fields and routes clicks on the three buttons to
 * RegisterAct.onClick; unbind undoes this. The View fields keep the clicked views so that unbind
 * can clear their listeners, even though only btnGetCode is also a field on the activity.
 */
package net.solnevel.driftbottle.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solnevel.driftbottle.R;

public class RegisterAct_ViewBinding implements Unbinder {
  private RegisterAct target;

  private View btnGetCodeView;

  private View btnRegisterView;

  private View btnAgreementView;

  @UiThread
  public RegisterAct_ViewBinding(final RegisterAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassWord = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassWord'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, which helps keep
    // a double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement, "method 'onClick'");
    btnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAct target = this.target;
    // A second unbind throws instead of clearing again, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editPassWord = null;
    target.editCode = null;
    target.btnGetCode = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnAgreementView.setOnClickListener(null);
    btnAgreementView = null;
  }
}
