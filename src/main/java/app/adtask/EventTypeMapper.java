/*
 * Converts a caller's event code into the code sent in log requests.
 */
package app.adtask;

public abstract class EventTypeMapper {

    /**
     * 日志上报定义转换
     */

    public static int mapEventType(int eventType){
        int eventTypeResult;
        switch(eventType){
            case 1:
                eventTypeResult = 1;
                break;
            case 2:
                eventTypeResult = 2;
                break;
            case 3:
                eventTypeResult = 3;
                break;
            default:
                // Only 1, 2 and 3 are accepted and returned unchanged; any other value throws a
                // NullPointerException, because throw null does.
                throw null;

        }
        return eventTypeResult;
    }
}
