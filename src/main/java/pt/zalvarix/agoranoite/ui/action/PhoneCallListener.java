/*
 * Click handler that asks before dialing. A click shows a dialog with the stored phone number
 * centred. Only the "Ligar" button opens the dialer with a tel: URI; "Cancelar" just closes the
 * dialog.
 */
package pt.zalvarix.agoranoite.ui.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PhoneCallListener implements View.OnClickListener {

    private Context context;
    private String phone;

    public PhoneCallListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed without the user pressing call there too.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(phone)
               .setPositiveButton("Ligar", dialogClickListener)
               .setNegativeButton("Cancelar", null);
        // The message TextView is looked up on the dialog returned by show(), because the builder
        // has no view to centre before it is shown.
        TextView messageText = builder.show().findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }
}
