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

/**
 * Binds the phone and code inputs and routes both buttons to onClick with debouncing.
 */
public class ForgotPassWordCodeAct_ViewBinding implements Unbinder {
  private ForgotPassWordCodeAct target;

  private View viewGetCode;

  private View viewNext;

  @UiThread
  public ForgotPassWordCodeAct_ViewBinding(final ForgotPassWordCodeAct target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // The get-code view serves as both field and click target, so one lookup does both.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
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
    ForgotPassWordCodeAct target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.btnGetCode = null;

    // Listeners are removed before views are released so no click can reach a cleared target.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
