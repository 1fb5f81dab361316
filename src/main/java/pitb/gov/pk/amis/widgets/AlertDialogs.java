package pitb.gov.pk.amis.widgets;

import android.content.DialogInterface;

public class AlertDialogs {

    public interface OnDialogClickListener extends DialogInterface.OnClickListener {
    }
}
