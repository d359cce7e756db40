// Stand-in for the host program's EventManager: strong listeners in the shared event registry.
package standin;

import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

/** Adds listeners to the registry that EventNotificationService.notify reaches. */
final class HostEventManager implements EventManager {

  @Override
  public <T> Subscription addStrongListener(Class<T> type, T listener) {
    return EventNotificationService.addListener(type, listener);
  }
}
