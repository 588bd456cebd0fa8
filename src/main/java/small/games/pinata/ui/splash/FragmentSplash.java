/*
 * Shows the splash screen, asks the view model for the user as soon as the view exists, and keeps
 * the play button hidden and unclickable until the auth LiveData reports success. On success it
 * fades the button in, shows the user's uin and lets a tap copy it. On a connection error it opens
 * a dialog whose retry calls getUser again. Two more views open a web page and the consent
 * privacy-options form, and the binding is only valid between onCreateView and onDestroyView.
 */
package small.games.pinata.ui.splash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.ump.UserMessagingPlatform;

import small.games.pinata.R;
import small.games.pinata.data.exception.ConnectionErrorException;
import small.games.pinata.databinding.FragmentSplashBinding;
import small.games.pinata.ui.dialogs.ErrorDialog;
import small.games.pinata.ui.game.FragmentGame;

public class FragmentSplash extends Fragment{
    private FragmentSplashBinding binding;
    private SplashViewModel viewModel;

    public FragmentSplash(){
        super(R.layout.fragment_splash);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSplashBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to this fragment, so a recreated view gets the same
        // SplashViewModel and its last posted auth state.
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // The request starts before observers are attached; LiveData hands its latest value to a
        // new observer, so a result posted in between is not lost.
        viewModel.getUser();
        setUI();
        setObservers();
        requireView().findViewById(R.id.pp).setOnClickListener(item -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy/privacy")));
        });
        requireView().findViewById(R.id.rp).setOnClickListener(item -> {
            // The callback receives a null formError when the form finished normally, so only
            // failures are logged.
            UserMessagingPlatform.showPrivacyOptionsForm(
                    requireActivity(),
                    formError -> {
                        if (formError != null) {
                            Log.w("Consent", String.format("%s: %s",
                                    formError.getErrorCode(),
                                    formError.getMessage()));
                        }
                    }
            );
        });
    }

    private void setUI(){
        binding.btnPlay.setOnClickListener((v) -> {
            // replace swaps this fragment out of R.id.container without adding to the back stack,
            // so Back does not return to the splash.
            getParentFragmentManager().beginTransaction().replace(R.id.container, new FragmentGame()).commit();
        });
        // Transparent and unclickable together; only the success branch of the observer restores
        // both.
        binding.btnPlay.setAlpha(0);
        binding.btnPlay.setClickable(false);
    }

    private void setObservers(){
        // Tied to the view lifecycle, so updates stop before onDestroyView clears the binding.
        viewModel.getLiveAuthStatus().observe(getViewLifecycleOwner(), state -> {
            state.doIfSuccess((item) -> {
                binding.btnPlay.setClickable(true);
                binding.btnPlay.animate().setDuration(300).alpha(1).start();
                binding.llCode.setVisibility(View.VISIBLE);
                // Copies the uin as plain text labelled "uin" and confirms with a toast.
                binding.llCode.setOnClickListener((v) -> {
                    ((ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("uin", String.valueOf(item.getData().getUin())));
                    Toast.makeText(requireContext(), R.string.copy, Toast.LENGTH_SHORT).show();
                });
                binding.tvCode.setText("id " + item.getData().getUin());
            });
            state.doIfError((item) -> {
                // Only connection errors get a dialog; any other error leaves the play button
                // hidden with no message.
                if(item.getException() instanceof ConnectionErrorException){
                    // Retry re-runs the whole request, and its result comes back through this same
                    // observer.
                    new ErrorDialog(() -> viewModel.getUser()).show(getParentFragmentManager(), "");
                }
            });
        });
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so dropping the binding stops it from holding the old
        // view hierarchy.
        binding = null;
        super.onDestroyView();
    }
}
