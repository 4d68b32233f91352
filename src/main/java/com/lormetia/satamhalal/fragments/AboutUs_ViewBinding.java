/*
 * Looks up the three TextViews of AboutUs by id when constructed and writes them into its
 * package-visible fields; unbind sets those fields back to null.
 */
package com.lormetia.satamhalal.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

/**
 * ButterKnife binding for AboutUs. A missing id or a wrong view type throws at bind time.
 */
public class AboutUs_ViewBinding implements Unbinder {
  private AboutUs target;

  public AboutUs_ViewBinding(AboutUs target, View source) {
    this.target = target;

    target.we = Utils.findRequiredViewAsType(source, R.id.we, "field 'we'", TextView.class);
    target.ourWay = Utils.findRequiredViewAsType(source, R.id.way, "field 'ourWay'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind works only once: target is cleared before the fields, so a second call finds null and
    // throws.
    AboutUs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.we = null;
    target.ourWay = null;
    target.time = null;
  }
}
