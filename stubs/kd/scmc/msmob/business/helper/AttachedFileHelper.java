// Stand-in for the mobile framework's attachment helper: the panel's files saved against a PC bill in the host.
package kd.scmc.msmob.business.helper;

import kd.bos.form.control.AttachmentPanel;
import kd.bos.host.Host;

public class AttachedFileHelper {

    public static void saveAttacheFile(AttachmentPanel panel, String entity, String pcId) {
        Host.saveAttachments(entity, pcId, panel.getAttachmentData());
    }
}
