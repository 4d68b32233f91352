/*
 * Binds HolderActivity's toolbar and title text view by resource ID and nulls both in unbind(). A
 * missing or wrongly typed view makes the constructor throw, and a second unbind() throws because
 * the target is already cleared.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class HolderActivity_ViewBinding implements Unbinder {
  private HolderActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public HolderActivity_ViewBinding(HolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HolderActivity_ViewBinding(HolderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
