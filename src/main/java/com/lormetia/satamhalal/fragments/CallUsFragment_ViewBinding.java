/*
 * Finds the phone, whatsapp and telegram TextViews in the given view and assigns them to
 * CallUsFragment's fields; unbind sets them back to null.
 */
package com.lormetia.satamhalal.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

/**
 * ButterKnife binding for CallUsFragment. A missing id or a wrong view type throws at bind time.
 */
public class CallUsFragment_ViewBinding implements Unbinder {
  private CallUsFragment target;

  /**
   * source is the inflated root of the fragment, and each lookup searches its subtree.
   */
  public CallUsFragment_ViewBinding(CallUsFragment target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.whatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'whatsapp'", TextView.class);
    target.telegram = Utils.findRequiredViewAsType(source, R.id.telegram, "field 'telegram'", TextView.class);
  }

  @Override
  public void unbind() {
    CallUsFragment target = this.target;
    // Nulling target before the fields makes unbind single-use: a second call throws instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.whatsapp = null;
    target.telegram = null;
  }
}
