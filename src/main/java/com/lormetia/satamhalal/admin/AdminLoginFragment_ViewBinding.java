/*
 * Copies AdminLoginFragment's five bound views out of its inflated layout and nulls them again on
 * unbind. It must be built after inflation on the UI thread, as annotated, and unbind may run only
 * once.
 */
package com.lormetia.satamhalal.admin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

/**
 * Binds AdminLoginFragment's annotated fields. A missing id or a wrong view type throws with the
 * quoted field name.
 */
public class AdminLoginFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; its null state marks the bindings as cleared.
   */
  private AdminLoginFragment target;

  @UiThread
  public AdminLoginFragment_ViewBinding(AdminLoginFragment target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminLoginFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;
    target.loginButton = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
