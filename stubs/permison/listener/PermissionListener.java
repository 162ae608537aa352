// Replacement for the permission library's listener.
package permison.listener;

public interface PermissionListener {

    void havePermission();

    void requestPermissionFail();
}
