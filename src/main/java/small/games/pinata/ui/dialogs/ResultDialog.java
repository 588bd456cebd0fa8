/*
 * Shows the end-of-round score in a dialog that cannot be cancelled, and reports the player's
 * choice through DialogOptions. The score and callbacks arrive only through the two-argument
 * constructor. A dialog created through the no-argument constructor has neither, so it closes as
 * soon as its view exists.
 */
package small.games.pinata.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import small.games.pinata.R;
import small.games.pinata.data.model.UIScore;
import small.games.pinata.databinding.DialogResultBinding;

public class ResultDialog extends DialogFragment {
    private DialogResultBinding binding;
    private UIScore score;
    private DialogOptions dialogOptions;

    public ResultDialog(UIScore score, DialogOptions dialogOptions) {
        this.score = score;
        this.dialogOptions = dialogOptions;
    }

    /**
     * Used by the fragment manager to recreate the dialog. The score and callbacks belong to the
     * round that was destroyed, so the recreated dialog closes itself.
     */
    public ResultDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for onViewCreated and released in onDestroyView.
        binding = DialogResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (score == null) {
            dismiss();
            return;
        }

        // Blocking back presses and outside taps leaves the two buttons as the only way to close
        // the dialog.
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);

        binding.tvCandyCount.setText(String.valueOf(score.getCandy()));
        binding.tvGemCount.setText(String.valueOf(score.getGem()));
        // Each full 100 candy adds one gem, by integer division. Candy 250 and gem 3 show 3 + 250
        // / 100 = 5, while candy 99 adds nothing.
        binding.tvResultGemCount.setText(String.valueOf(score.getGem() + score.getCandy() / 100));

        binding.btnNo.setOnClickListener(v -> {
            // The callback gets the dialog while it is still showing. dismiss runs only after the
            // callback returns.
            dialogOptions.negativeClick(getDialog());
            dismiss();
        });

        binding.btnDouble.setOnClickListener(v -> {
            dialogOptions.positiveClick(getDialog());
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the view tree be freed while the fragment object itself may
        // still live.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.RoundedCornersDialog;
    }

    /**
     * Implemented by the caller to learn which button was pressed. It receives the dialog that
     * showed the result.
     */
    public interface DialogOptions {
        void positiveClick(Dialog dialog);
        void negativeClick(Dialog dialog);
    }
}
