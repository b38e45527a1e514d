/*
 * Stand-in for the unserved DSBridge library's CompletionHandler: hands the result of an
 * asynchronous native call back to the page's JavaScript callback.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}
