// Stand-in for DSBridge (wendu.dsbridge), written from the app's calls.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
