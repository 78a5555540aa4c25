/*
 * Connects UpdatePassWordAct to its layout. The constructor fills the three password fields from
 * the source view and routes clicks on the end button to onClick, and unbind clears those fields
 * and the listener.
 */
package net.solnevel.driftbottle.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solnevel.driftbottle.R;

public class UpdatePassWordAct_ViewBinding implements Unbinder {
  private UpdatePassWordAct target;

  private View btnEndView;

  @UiThread
  public UpdatePassWordAct_ViewBinding(final UpdatePassWordAct target, View source) {
    this.target = target;

    View view;
    target.editOldPw = Utils.findRequiredViewAsType(source, R.id.edit_old_pw, "field 'editOldPw'", EditText.class);
    target.editNewPw = Utils.findRequiredViewAsType(source, R.id.edit_new_pw, "field 'editNewPw'", EditText.class);
    target.editNewPwAffirm = Utils.findRequiredViewAsType(source, R.id.edit_new_pw_affirm, "field 'editNewPwAffirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_end, "method 'onClick'");
    // The button is kept here only so that unbind can remove its listener; the activity has no
    // field for it.
    btnEndView = view;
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
    UpdatePassWordAct target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPw = null;
    target.editNewPw = null;
    target.editNewPwAffirm = null;

    btnEndView.setOnClickListener(null);
    btnEndView = null;
  }
}
