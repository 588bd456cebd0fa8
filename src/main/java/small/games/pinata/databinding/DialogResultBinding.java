/*
 * Holds typed references to the thirteen required child views of the dialog_result layout. inflate
 * builds the view tree and hands its root to bind. bind looks each child up by ID in a fixed order
 * and casts the root to ConstraintLayout. It builds the binding only when every lookup succeeds.
 * The first absent view stops the search and raises NullPointerException naming that resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import small.games.pinata.R;

public final class DialogResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout. findChildViewById returns a generic View type, so a view of another
   * class under this ID would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout btnDouble;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final ImageView ivDecoration1;

  @NonNull
  public final ImageView ivDecoration2;

  @NonNull
  public final LinearLayout llGems;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvCandyCount;

  @NonNull
  public final TextView tvDouble;

  @NonNull
  public final TextView tvGemCount;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvResultGemCount;

  private DialogResultBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnDouble,
      @NonNull AppCompatButton btnNo, @NonNull ImageView ivDecoration1,
      @NonNull ImageView ivDecoration2, @NonNull LinearLayout llGems,
      @NonNull LinearLayout llResult, @NonNull TextView tvAward, @NonNull TextView tvCandyCount,
      @NonNull TextView tvDouble, @NonNull TextView tvGemCount, @NonNull TextView tvCongratulation,
      @NonNull TextView tvReceive, @NonNull TextView tvResultGemCount) {
    this.rootView = rootView;
    this.btnDouble = btnDouble;
    this.btnNo = btnNo;
    this.ivDecoration1 = ivDecoration1;
    this.ivDecoration2 = ivDecoration2;
    this.llGems = llGems;
    this.llResult = llResult;
    this.tvAward = tvAward;
    this.tvCandyCount = tvCandyCount;
    this.tvDouble = tvDouble;
    this.tvGemCount = tvGemCount;
    this.tvCongratulation = tvCongratulation;
    this.tvReceive = tvReceive;
    this.tvResultGemCount = tvResultGemCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout's own root comes back. Attaching to parent
    // happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after a break, id names exactly the view that
    // was not found. Any later lookups are skipped.
    missingId: {
      id = R.id.btnDouble;
      LinearLayout btnDouble = ViewBindings.findChildViewById(rootView, id);
      if (btnDouble == null) {
        break missingId;
      }

      id = R.id.btnNo;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.ivDecoration1;
      ImageView ivDecoration1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration1 == null) {
        break missingId;
      }

      id = R.id.ivDecoration2;
      ImageView ivDecoration2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration2 == null) {
        break missingId;
      }

      id = R.id.llGems;
      LinearLayout llGems = ViewBindings.findChildViewById(rootView, id);
      if (llGems == null) {
        break missingId;
      }

      id = R.id.llResult;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.tvAward;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tvCandyCount;
      TextView tvCandyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCandyCount == null) {
        break missingId;
      }

      id = R.id.tvDouble;
      TextView tvDouble = ViewBindings.findChildViewById(rootView, id);
      if (tvDouble == null) {
        break missingId;
      }

      id = R.id.tvGemCount;
      TextView tvGemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemCount == null) {
        break missingId;
      }

      // This resource ID is spelled with a Cyrillic С as its third character, unlike the
      // Latin-spelled field it fills, so the layout XML must use that same character.
      id = R.id.tvСongratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvResultGemCount;
      TextView tvResultGemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultGemCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root is another view class would
      // throw ClassCastException here, even after every lookup passed.
      return new DialogResultBinding((ConstraintLayout) rootView, btnDouble, btnNo, ivDecoration1,
          ivDecoration2, llGems, llResult, tvAward, tvCandyCount, tvDouble, tvGemCount,
          tvCongratulation, tvReceive, tvResultGemCount);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
