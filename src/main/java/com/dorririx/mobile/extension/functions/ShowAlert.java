/*
 * Shows a modal alert built from three string arguments and reports the button press to the AIR
 * side as an async status event. The call returns as soon as the dialog is shown, without waiting
 * for the user.
 */
package com.dorririx.mobile.extension.functions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowAlert implements FREFunction
{
    private static final String TAG = "BelkaNativeService_ShowAlert";

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects)
    {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(freContext.getActivity());
            // Arguments are title at index 0, message at index 1 and button label at index 2.
            builder.setMessage(freObjects[1].getAsString())
                    .setTitle(freObjects[0].getAsString())
                    .setPositiveButton(freObjects[2].getAsString(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Log.i(TAG, "OnClick called");
                            freContext.dispatchStatusEventAsync("BELKA_ALERT_OK_CLICKED", "");
                        }
                    })
                    .setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage(), e);
        }

        return null;
    }
}
