/*
 * Connects PassWordLoginAct to its layout: the constructor fills the two required EditText fields
 * and routes btn_login clicks through a debouncing listener to target.onClick. unbind reverses
 * this by clearing the fields and the click listener.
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

public class PassWordLoginAct_ViewBinding implements Unbinder {
  private PassWordLoginAct target;

  private View loginButton;

  @UiThread
  public PassWordLoginAct_ViewBinding(final PassWordLoginAct target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassWord = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassWord'", EditText.class);
    // The click goes through DebouncingOnClickListener, so rapid repeated taps do not each reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordLoginAct target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editPassWord = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
