/*
 * Shows a single-button alert or a two-button question over an activity using
 * CustomDialogFragment. Each entry point first checks that the activity exists and is not
 * finishing, then builds the fragment from the title and message. It registers an attach callback
 * that sets up the buttons, and shows the fragment synchronously. A button whose listener is null
 * gets a default handler that only dismisses the dialog. A BadTokenException raised while showing
 * is printed and recorded to Crashlytics instead of being thrown to the caller.
 */
package io.cynolin.watcher.app.ui.dsAlert;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DSAlert {
    /**
     * Shared body of both alert overloads: a null listener makes "OK" simply dismiss, otherwise
     * the caller's listener is attached in place of the default.
     */
    private static void doAlert(final AppCompatActivity act, final String title, final String message, final OnPositiveClickListener listener)

    {
        try {

            // With a null or finishing activity the method returns silently, so no dialog appears
            // and no listener is ever called.
            if (act != null && !act.isFinishing()) {


                final CustomDialogFragment fragment = CustomDialogFragment.Companion.getInstance(title, message);
                // Buttons are set up inside the attach callback, so they are applied when the
                // fragment reports its view attached rather than before showing.
                fragment.setAttachedListener(new CustomDialogFragment.OnViewAttachedListener() {
                    @Override
                    public void onAttached(CustomDialogFragment dialog) {
                        if (listener == null) {
                            dialog.setPositiveButton("OK", new OnPositiveClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            dialog.setPositiveButton("OK", listener);
                        }
                    }
                });

                // showNow commits the fragment immediately and synchronously; the tag is empty, so
                // the fragment is not looked up by tag later.
                fragment.showNow(act.getSupportFragmentManager(), "");

            }
        } catch (WindowManager.BadTokenException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Question dialog with "OK" and "Não" buttons; each null listener is replaced by a handler
     * that only dismisses, handled independently for the two buttons.
     */
    public static void doAsk(final AppCompatActivity act, final String title, final String message, final OnPositiveClickListener positiveListener, final OnNegativeClickListener negativeListener)
    {

        try {
                if (act != null && !act.isFinishing()) {


                    final CustomDialogFragment fragment = CustomDialogFragment.Companion.getInstance(title, message);

                    fragment.setAttachedListener(new CustomDialogFragment.OnViewAttachedListener() {
                        @Override
                        public void onAttached(CustomDialogFragment dialog)
                        {

                            if(positiveListener == null)
                            {
                                dialog.setPositiveButton("OK", new OnPositiveClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            else
                            {
                                dialog.setPositiveButton("OK", positiveListener);
                            }

                            if(negativeListener == null)
                            {
                                dialog.setNegativeButton("Não", new OnNegativeClickListener() {
                                    @Override
                                    public void onNegativeClick() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            else
                            {
                                dialog.setNegativeButton("Não", negativeListener);
                            }


                        }
                    });

                    // showNow can throw IllegalStateException, for example once the activity's
                    // state has been saved; here it is only printed and not sent to Crashlytics,
                    // unlike the outer BadTokenException.
                    try {
                        fragment.showNow(act.getSupportFragmentManager(), "");
                    } catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                    }


                }
        }  catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Plain alert whose "OK" button just dismisses the dialog.
     */
    public static void alert(final AppCompatActivity act, final String title, final String message)
    {
        doAlert(act, title, message, null);
    }

    public static void alert(final AppCompatActivity act, final String title, final String message, final OnPositiveClickListener listener)
    {
        doAlert(act, title, message, listener);
    }

    /**
     * Callbacks invoked when the matching dialog button is pressed; they take no arguments, so
     * callers capture any context they need.
     */
    public interface OnPositiveClickListener{
        void onPositiveClick();
    }
    public interface OnNegativeClickListener{
        void onNegativeClick();
    }

}
