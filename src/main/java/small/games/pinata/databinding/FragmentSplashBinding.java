/*
 * Gives typed access to the nine views of the splash layout and to its ConstraintLayout root. It
 * works like the game-screen binding: both inflate overloads funnel into bind, which looks up each
 * view by id in a fixed order. bind then either builds the object from all of them or throws,
 * naming the first id not found. A Guideline is among the bound views, so the layout's guide line
 * is reachable from code as well as the visible widgets.
 */
package small.games.pinata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import small.games.pinata.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPlay;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivSplashDecoration;

  @NonNull
  public final ImageView ivSplashIcon;

  @NonNull
  public final ImageView ivSplashText;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView pp;

  @NonNull
  public final TextView rp;

  @NonNull
  public final TextView tvCode;

  /**
   * Reachable only through bind, after every lookup has succeeded.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnPlay,
      @NonNull Guideline guideline, @NonNull ImageView ivSplashDecoration,
      @NonNull ImageView ivSplashIcon, @NonNull ImageView ivSplashText,
      @NonNull LinearLayout llCode, @NonNull TextView pp, @NonNull TextView rp,
      @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.guideline = guideline;
    this.ivSplashDecoration = ivSplashDecoration;
    this.ivSplashIcon = ivSplashIcon;
    this.ivSplashText = ivSplashText;
    this.llCode = llCode;
    this.pp = pp;
    this.rp = rp;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so that it returns the layout root itself. The parent, when
    // given, only provides layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any null lookup breaks out of this block and skips the return. Falling through to the end
    // happens only when all nine views were found.
    missingId: {
      id = R.id.btnPlay;
      AppCompatButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivSplashDecoration;
      ImageView ivSplashDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashDecoration == null) {
        break missingId;
      }

      id = R.id.ivSplashIcon;
      ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashIcon == null) {
        break missingId;
      }

      id = R.id.ivSplashText;
      ImageView ivSplashText = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashText == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.pp;
      TextView pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.rp;
      TextView rp = ViewBindings.findChildViewById(rootView, id);
      if (rp == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
      return new FragmentSplashBinding((ConstraintLayout) rootView, btnPlay, guideline,
          ivSplashDecoration, ivSplashIcon, ivSplashText, llCode, pp, rp, tvCode);
    }
    // id is the last one assigned before the break, which is the failed lookup. For example, if
    // btnPlay exists but guideline does not, the message names the guideline id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
