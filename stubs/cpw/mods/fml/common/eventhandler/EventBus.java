// Stand-in for FML's EventBus: calls the registered objects' @SubscribeEvent methods that take the posted event.
package cpw.mods.fml.common.eventhandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> listeners = new ArrayList<Object>();

    public void register(Object target) {
        listeners.add(target);
    }

    /**
     * Runs handlers in reflection order, without FML's SubscribeEvent priorities.
     */
    public void post(Event event) {
        for (Object target : new ArrayList<Object>(listeners)) {
            dispatch(target, SubscribeEvent.class, event);
        }
    }

    // Calls the target's methods carrying the marker that take the event
    public static void dispatch(Object target, Class<? extends Annotation> marker, Object event) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(marker) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(target, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
