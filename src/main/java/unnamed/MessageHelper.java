/*
 * Exposes a static show(String) method whose body does nothing with the message.
 */
package unnamed;

public class MessageHelper {

    public static void show(String msg){
    }
}
