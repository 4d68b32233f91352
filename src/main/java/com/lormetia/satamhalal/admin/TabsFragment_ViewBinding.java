/*
 * Connects TabsFragment's four tab buttons to views found by id, and clears them later. Each
 * lookup throws if the view is missing or is not a Button. unbind sets the four fields to null and
 * throws IllegalStateException if called a second time.
 */
package com.lormetia.satamhalal.admin;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class TabsFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private TabsFragment target;

  public TabsFragment_ViewBinding(TabsFragment target, View source) {
    this.target = target;

    target.f1 = Utils.findRequiredViewAsType(source, R.id.Button1, "field 'f1'", Button.class);
    target.f2 = Utils.findRequiredViewAsType(source, R.id.Button2, "field 'f2'", Button.class);
    target.f3 = Utils.findRequiredViewAsType(source, R.id.Button3, "field 'f3'", Button.class);
    target.f4 = Utils.findRequiredViewAsType(source, R.id.Button4, "field 'f4'", Button.class);
  }

  @Override
  public void unbind() {
    TabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.f1 = null;
    target.f2 = null;
    target.f3 = null;
    target.f4 = null;
  }
}
