/*
 * Binds AddNewSacrificeActivity's widgets to its fields. The constructor looks each widget up by
 * resource id inside a source view and stores it on the activity, and unbind later sets every one
 * of those fields back to null. The one-argument constructor uses the window's decor view as the
 * source, so the lookups cover the whole content. No click listeners are attached here, so the
 * target reference is the only state kept, and it shows whether the bindings are still live.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddNewSacrificeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind. It is null afterwards, which is how a second
   * unbind call is detected.
   */
  private AddNewSacrificeActivity target;

  /**
   * The views are found only if the activity's layout has already been set, so this must run after
   * setContentView.
   */
  public AddNewSacrificeActivity_ViewBinding(AddNewSacrificeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent from source or the view is not of
   * the requested class. The quoted string names the field in that message. A failure stops the
   * constructor partway, so fields looked up before it stay assigned on the target.
   */
  public AddNewSacrificeActivity_ViewBinding(AddNewSacrificeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.addProfileImage = Utils.findRequiredViewAsType(source, R.id.add_profile_image, "field 'addProfileImage'", Button.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    // These are free-text inputs bound as EditText, so the activity can read their text directly.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    // The size, slice, package and cocking groups each bind the same trio: a Switch, a
    // RecyclerView and a "more" Button. The size list's field is sizeRecycler but its id is
    // size2Recycler, so renaming either side must keep this mapping.
    target.sizeSwitch = Utils.findRequiredViewAsType(source, R.id.sizeSwitch, "field 'sizeSwitch'", Switch.class);
    target.sizeRecycler = Utils.findRequiredViewAsType(source, R.id.size2Recycler, "field 'sizeRecycler'", RecyclerView.class);
    target.moreSize = Utils.findRequiredViewAsType(source, R.id.moreSize, "field 'moreSize'", Button.class);
    target.sliceSwitch = Utils.findRequiredViewAsType(source, R.id.sliceSwitch, "field 'sliceSwitch'", Switch.class);
    target.sliceRecycler = Utils.findRequiredViewAsType(source, R.id.sliceRecycler, "field 'sliceRecycler'", RecyclerView.class);
    target.moreSlice = Utils.findRequiredViewAsType(source, R.id.moreSlice, "field 'moreSlice'", Button.class);
    target.packageSwitch = Utils.findRequiredViewAsType(source, R.id.packageSwitch, "field 'packageSwitch'", Switch.class);
    target.packageRecycler = Utils.findRequiredViewAsType(source, R.id.packageRecycler, "field 'packageRecycler'", RecyclerView.class);
    target.morePackage = Utils.findRequiredViewAsType(source, R.id.morePackage, "field 'morePackage'", Button.class);
    target.cockingSwitch = Utils.findRequiredViewAsType(source, R.id.cockingSwitch, "field 'cockingSwitch'", Switch.class);
    target.cockingRecycler = Utils.findRequiredViewAsType(source, R.id.cockingRecycler, "field 'cockingRecycler'", RecyclerView.class);
    target.moreCocking = Utils.findRequiredViewAsType(source, R.id.moreCocking, "field 'moreCocking'", Button.class);
    // The meat group differs from the others. It is a switch with a single EditText for its price
    // instead of a list. The head, bowels and shin entries that follow are switches alone.
    target.meatSwitch = Utils.findRequiredViewAsType(source, R.id.meatSwitch, "field 'meatSwitch'", Switch.class);
    target.meatPrice = Utils.findRequiredViewAsType(source, R.id.meatPrice, "field 'meatPrice'", EditText.class);
    target.headSwitch = Utils.findRequiredViewAsType(source, R.id.headSwitch, "field 'headSwitch'", Switch.class);
    target.bowelsSwitch = Utils.findRequiredViewAsType(source, R.id.bowelsSwitch, "field 'bowelsSwitch'", Switch.class);
    target.shinSwitch = Utils.findRequiredViewAsType(source, R.id.shinSwitch, "field 'shinSwitch'", Switch.class);
    target.continueBuy2 = Utils.findRequiredViewAsType(source, R.id.continueBuy2, "field 'continueBuy2'", Button.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    // progressBar is typed as the dotsloader LazyLoader, not an Android ProgressBar. The layout
    // element must be of that class, or the type check throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    // There is one plain LinearLayout per group, from size through meat. Their children come from
    // the layout, not from this code.
    target.hideSize = Utils.findRequiredViewAsType(source, R.id.hideSize, "field 'hideSize'", LinearLayout.class);
    target.hideSlice = Utils.findRequiredViewAsType(source, R.id.hideSlice, "field 'hideSlice'", LinearLayout.class);
    target.hidePackage = Utils.findRequiredViewAsType(source, R.id.hidePackage, "field 'hidePackage'", LinearLayout.class);
    target.hideCocking = Utils.findRequiredViewAsType(source, R.id.hideCocking, "field 'hideCocking'", LinearLayout.class);
    target.hideMeat = Utils.findRequiredViewAsType(source, R.id.hideMeat, "field 'hideMeat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddNewSacrificeActivity target = this.target;
    // Because target is cleared before the fields are nulled, a repeated call fails here instead
    // of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the activity holds no view
    // references after unbind. A field added to one list must also be added to the other.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.addProfileImage = null;
    target.profileImage = null;
    target.type = null;
    target.price = null;
    target.info = null;
    target.sizeSwitch = null;
    target.sizeRecycler = null;
    target.moreSize = null;
    target.sliceSwitch = null;
    target.sliceRecycler = null;
    target.moreSlice = null;
    target.packageSwitch = null;
    target.packageRecycler = null;
    target.morePackage = null;
    target.cockingSwitch = null;
    target.cockingRecycler = null;
    target.moreCocking = null;
    target.meatSwitch = null;
    target.meatPrice = null;
    target.headSwitch = null;
    target.bowelsSwitch = null;
    target.shinSwitch = null;
    target.continueBuy2 = null;
    target.progressContainer = null;
    target.progressBar = null;
    target.hideSize = null;
    target.hideSlice = null;
    target.hidePackage = null;
    target.hideCocking = null;
    target.hideMeat = null;
  }
}
