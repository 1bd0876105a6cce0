/*
 * Connects three buttons and a progress bar of an `option` activity to its fields. Each required
 * view is looked up under the source root and stored on the target, and clicks on the three
 * buttons all go to the target's setViewOnClickEvent, which gets the tapped view. unbind reverses
 * this by clearing the target fields and detaching the listeners; it can succeed only once per
 * binding.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

public class option_ViewBinding implements Unbinder {
  private option target;

  private View viewBcam;

  private View viewBgall;

  private View viewOtgb;

  /**
   * The activity window's decor view is the lookup root, so the activity's layout must already be
   * set when this runs.
   */
  public option_ViewBinding(option target) {
    this(target, target.getWindow().getDecorView());
  }

  public option_ViewBinding(final option target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bcam, "field 'bcam' and method 'setViewOnClickEvent'");
    target.bcam = Utils.castView(view, R.id.bcam, "field 'bcam'", Button.class);
    viewBcam = view;
    // The debouncing listener filters rapid repeated taps before delegating, and the handler tells
    // the buttons apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgall, "field 'bgall' and method 'setViewOnClickEvent'");
    target.bgall = Utils.castView(view, R.id.bgall, "field 'bgall'", Button.class);
    viewBgall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otgb, "field 'otgb' and method 'setViewOnClickEvent'");
    target.otgb = Utils.castView(view, R.id.otgb, "field 'otgb'", Button.class);
    viewOtgb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    // The progress bar gets no click handler, so no view reference is kept for it.
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'circularProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    option target = this.target;
    // Clearing the target first makes any second call throw here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bcam = null;
    target.bgall = null;
    target.otgb = null;
    target.circularProgressBar = null;

    // The anonymous listeners capture the target, so detaching them releases that reference.
    viewBcam.setOnClickListener(null);
    viewBcam = null;
    viewBgall.setOnClickListener(null);
    viewBgall = null;
    viewOtgb.setOnClickListener(null);
    viewOtgb = null;
  }
}
