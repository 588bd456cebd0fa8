/*
 * Holds typed references to the twelve views of the game-screen layout plus its ConstraintLayout
 * root, so callers reach them without repeated id lookups. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already-inflated
 * root to bind directly. bind resolves every view by id and builds the object only when all of
 * them are found. Otherwise it throws, naming the first missing id. The fields are final and set
 * once in the private constructor, so an instance always refers to the one view tree it was bound
 * from.
 */
package small.games.pinata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import small.games.pinata.R;
import small.games.pinata.ui.game.GradientProgressBar;

public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCandies;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final GradientProgressBar gpProgress;

  @NonNull
  public final ImageView ivPinata;

  @NonNull
  public final ImageView ivPinataShadow;

  @NonNull
  public final LinearLayout llCandy;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llGem;

  @NonNull
  public final CircularProgressIndicator pbGlobal;

  @NonNull
  public final TextView tvCandy;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGem;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flCandies,
      @NonNull FrameLayout flLoading, @NonNull GradientProgressBar gpProgress,
      @NonNull ImageView ivPinata, @NonNull ImageView ivPinataShadow,
      @NonNull LinearLayout llCandy, @NonNull LinearLayout llCode, @NonNull LinearLayout llGem,
      @NonNull CircularProgressIndicator pbGlobal, @NonNull TextView tvCandy,
      @NonNull TextView tvCode, @NonNull TextView tvGem) {
    this.rootView = rootView;
    this.flCandies = flCandies;
    this.flLoading = flLoading;
    this.gpProgress = gpProgress;
    this.ivPinata = ivPinata;
    this.ivPinataShadow = ivPinataShadow;
    this.llCandy = llCandy;
    this.llCode = llCode;
    this.llGem = llGem;
    this.pbGlobal = pbGlobal;
    this.tvCandy = tvCandy;
    this.tvCode = tvCode;
    this.tvGem = tvGem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a parent
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the call returns the layout's own root
    // rather than the parent. The parent, when given, only supplies layout params here, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path.
    // Reaching its end normally means every view was found. Lookups run in declaration order, so
    // if both flLoading and tvGem are absent, only flLoading is reported.
    missingId: {
      id = R.id.flCandies;
      FrameLayout flCandies = ViewBindings.findChildViewById(rootView, id);
      if (flCandies == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.gpProgress;
      GradientProgressBar gpProgress = ViewBindings.findChildViewById(rootView, id);
      if (gpProgress == null) {
        break missingId;
      }

      id = R.id.ivPinata;
      ImageView ivPinata = ViewBindings.findChildViewById(rootView, id);
      if (ivPinata == null) {
        break missingId;
      }

      id = R.id.ivPinataShadow;
      ImageView ivPinataShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivPinataShadow == null) {
        break missingId;
      }

      id = R.id.llCandy;
      LinearLayout llCandy = ViewBindings.findChildViewById(rootView, id);
      if (llCandy == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llGem;
      LinearLayout llGem = ViewBindings.findChildViewById(rootView, id);
      if (llGem == null) {
        break missingId;
      }

      // This resource id is spelled pb_global, unlike the field name pbGlobal. The id, not the
      // field name, is what must match the layout.
      id = R.id.pb_global;
      CircularProgressIndicator pbGlobal = ViewBindings.findChildViewById(rootView, id);
      if (pbGlobal == null) {
        break missingId;
      }

      id = R.id.tvCandy;
      TextView tvCandy = ViewBindings.findChildViewById(rootView, id);
      if (tvCandy == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvGem;
      TextView tvGem = ViewBindings.findChildViewById(rootView, id);
      if (tvGem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // the child views exist.
      return new FragmentGameBinding((ConstraintLayout) rootView, flCandies, flLoading, gpProgress,
          ivPinata, ivPinataShadow, llCandy, llCode, llGem, pbGlobal, tvCandy, tvCode, tvGem);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
