/*
 * Wires MapActivity's eleven view fields to views found by id under a root, and sets them back to
 * null on unbind. Every lookup is required, so a missing id or a mismatched type fails during
 * binding, and the error names the field from the description string.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormetia.satamhalal.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // The default root is the window decor view, so the content layout must be set before binding,
    // as MapActivity does before its bind call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.changeMap = Utils.findRequiredViewAsType(source, R.id.changeMap, "field 'changeMap'", FloatingActionButton.class);
    target.fabLoc = Utils.findRequiredViewAsType(source, R.id.fabLoc, "field 'fabLoc'", FloatingActionButton.class);
    // MapActivity calls mMapView.onCreate right after binding, so this field has to be set by
    // then.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // bottomSheet is declared as a plain View, so it is found without a type cast.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.tapactionlayout = Utils.findRequiredViewAsType(source, R.id.fragment_action_layout, "field 'tapactionlayout'", FrameLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.searchMap = Utils.findRequiredViewAsType(source, R.id.searchMap, "field 'searchMap'", FloatingActionButton.class);
    target.imgLocationPinUp = Utils.findRequiredViewAsType(source, R.id.imgLocationPinUp, "field 'imgLocationPinUp'", ImageView.class);
    target.setLocationAddress = Utils.findRequiredViewAsType(source, R.id.setLocationAddress, "field 'setLocationAddress'", TextView.class);
    target.saveLocation = Utils.findRequiredViewAsType(source, R.id.saveLocation, "field 'saveLocation'", Button.class);
    target.closeActivity = Utils.findRequiredViewAsType(source, R.id.closeActivity, "field 'closeActivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeMap = null;
    target.fabLoc = null;
    target.mMapView = null;
    target.bottomSheet = null;
    target.tapactionlayout = null;
    target.searchLayout = null;
    target.searchMap = null;
    target.imgLocationPinUp = null;
    target.setLocationAddress = null;
    target.saveLocation = null;
    target.closeActivity = null;
  }
}
