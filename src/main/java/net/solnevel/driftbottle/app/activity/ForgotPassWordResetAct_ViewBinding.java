package net.solnevel.driftbottle.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solnevel.driftbottle.R;

/**
 * Binds the new-password field and routes the end button to onClick with debouncing.
 */
public class ForgotPassWordResetAct_ViewBinding implements Unbinder {
  private ForgotPassWordResetAct target;

  private View viewEnd;

  @UiThread
  public ForgotPassWordResetAct_ViewBinding(final ForgotPassWordResetAct target, View source) {
    this.target = target;

    View view;
    target.editNewPw = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_end, "method 'onClick'");
    viewEnd = view;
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
    ForgotPassWordResetAct target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNewPw = null;

    // The listener is removed first so no click reaches the cleared target.
    viewEnd.setOnClickListener(null);
    viewEnd = null;
  }
}
