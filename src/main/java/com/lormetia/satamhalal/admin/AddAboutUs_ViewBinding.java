/*
 * Connects views in a given layout to the bound fields of AddAboutUs and later releases them;
 * ButterKnife.bind in the fragment creates an instance of it.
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

public class AddAboutUs_ViewBinding implements Unbinder {
  private AddAboutUs target;

  @UiThread
  public AddAboutUs_ViewBinding(AddAboutUs target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or names a view of
    // another type, so a layout lacking any of these six ids fails at bind time.
    target.we = Utils.findRequiredViewAsType(source, R.id.we, "field 'we'", EditText.class);
    target.ourWay = Utils.findRequiredViewAsType(source, R.id.way, "field 'ourWay'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.continueBuy2, "field 'mSendMessage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAboutUs target = this.target;
    // unbind may run only once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.we = null;
    target.ourWay = null;
    target.time = null;
    target.progressBar = null;
    target.progressContainer = null;
    target.mSendMessage = null;
  }
}
