package small.games.pinata.ui.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import small.games.pinata.R;

public class ErrorDialog extends DialogFragment {
    private Runnable onReconnect;

    public ErrorDialog(Runnable onReconnect) {
        super(R.layout.dialog_error);
        this.onReconnect = onReconnect;
    }

    /**
     * Used by the fragment manager to recreate the dialog. The callback is gone then, and the
     * recreated screen asks again or starts a new round, so the recreated dialog closes itself.
     */
    public ErrorDialog() {
        super(R.layout.dialog_error);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onReconnect == null) {
            dismiss();
            return;
        }

        // The reconnect button is the only way to close this dialog. Back presses and outside taps
        // do nothing.
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);

        view.findViewById(R.id.btnReconnect).setOnClickListener(v -> {
            // The callback runs before the dialog is dismissed.
            onReconnect.run();
            dismiss();
        });
    }

    @Override
    public int getTheme() {
        return R.style.RoundedCornersDialog;
    }
}
