// Stand-in for the host program's Recipe: the values the robot publishes, for subscribers to follow.
package standin;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.util.event.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;
import javax.swing.SwingUtilities;

/**
 * Keeps the last value and hands each published value to the subscribers on the caller's thread; a
 * new subscriber gets the last value at once, as a robot that streams its state gives it.
 */
final class RobotRecipe<T> implements Recipe<T> {

  private final List<Consumer<? super T>> consumers = new CopyOnWriteArrayList<>();
  private volatile T last;

  void publish(T value) {
    last = value;
    for (Consumer<? super T> consumer : consumers) {
      consumer.accept(value);
    }
  }

  @Override
  public Provider<T> lastProvider() {
    return () -> last;
  }

  @Override
  public Recipe<T> executeOnUIThread() {
    RobotRecipe<T> source = this;
    return new Recipe<T>() {
      @Override
      public Provider<T> lastProvider() {
        return source.lastProvider();
      }

      @Override
      public Recipe<T> executeOnUIThread() {
        return this;
      }

      @Override
      public Subscription subscribe(Consumer<? super T> consumer) {
        return source.subscribe(value -> SwingUtilities.invokeLater(() -> consumer.accept(value)));
      }
    };
  }

  @Override
  public Subscription subscribe(Consumer<? super T> consumer) {
    consumers.add(consumer);
    T value = last;
    if (value != null) {
      consumer.accept(value);
    }
    return () -> consumers.remove(consumer);
  }
}
