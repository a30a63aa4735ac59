package app.home;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the join-as-astrologer dialogs (language and expertise choosers, OTP entry,
 * confirmation): a plain androidx DialogFragment.
 */
public class BaseDialogFragment extends DialogFragment {
}
