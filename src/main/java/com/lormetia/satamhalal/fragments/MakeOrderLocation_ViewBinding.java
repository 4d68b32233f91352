/*
 * Wires the view fields of MakeOrderLocation to views in an inflated layout and clears them again.
 * The constructor looks up each view ID under the given root and assigns it to the matching field,
 * and unbind nulls the same fields. One instance serves one bind and unbind.
 */
package com.lormetia.satamhalal.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

public class MakeOrderLocation_ViewBinding implements Unbinder {
  private MakeOrderLocation target;

  /**
   * findRequiredViewAsType throws if a view ID is absent or of another type, naming the field in
   * the message, so a layout lacking any of the eight views fails at bind time.
   */
  public MakeOrderLocation_ViewBinding(MakeOrderLocation target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // The layout ID address feeds the field setLocationAddress; the ID and field names differ.
    target.setLocationAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'setLocationAddress'", TextView.class);
    target.continueBuy2 = Utils.findRequiredViewAsType(source, R.id.continueBuy2, "field 'continueBuy2'", Button.class);
    target.openMap = Utils.findRequiredViewAsType(source, R.id.openMap, "field 'openMap'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MakeOrderLocation target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.setLocationAddress = null;
    target.continueBuy2 = null;
    target.openMap = null;
    target.scrollView = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
