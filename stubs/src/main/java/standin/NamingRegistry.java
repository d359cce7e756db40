// Stand-in for the host program's NamingService: registered entities plus every NamedEntitySource.
package standin;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.lang.naming.NamingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/** Names are letters, digits and '_', a letter first, at most 30 characters. */
@Singleton
final class NamingRegistry implements NamingService {

  private static final int MAX_NAME_LENGTH = 30;

  private final List<NamedEntity> registered = new ArrayList<>();
  private final Provider<Set<NamedEntitySource>> sources;

  @Inject
  NamingRegistry(Provider<Set<NamedEntitySource>> sources) {
    this.sources = sources;
  }

  /**
   * Checks the registered entities only: asking the sources here would let a source that makes its
   * first entity on request (the TCP list is never empty) name one while this name is chosen.
   */
  @Override
  public synchronized String makeUniqueName(Class<?> type, String suggested) {
    Predicate<String> taken = name -> isUsedBy(registered, type, name) || isReservedName(name);
    String name = suggested;
    for (int i = 1; taken.test(name); i++) {
      name = suggested + "_" + i;
    }
    return name;
  }

  @Override
  public synchronized void registerNamedEntity(NamedEntity entity) {
    registered.add(entity);
  }

  @Override
  public synchronized void deregisterNamedEntity(NamedEntity entity) {
    registered.removeIf(each -> each == entity);
  }

  @Override
  public synchronized boolean isNameUsed(Class<?> type, String name) {
    List<NamedEntity> entities = new ArrayList<>(registered);
    for (NamedEntitySource source : sources.get()) {
      entities.addAll(source.getNamedEntities());
    }
    return isUsedBy(entities, type, name);
  }

  private static boolean isUsedBy(List<NamedEntity> entities, Class<?> type, String name) {
    return entities.stream().anyMatch(each -> type.isInstance(each) && name.equals(each.getName()));
  }

  @Override
  public boolean isNameValid(Class<?> type, String name) {
    return name.length() <= maxNameLength(type) && name.matches("[A-Za-z][A-Za-z0-9_]*");
  }

  @Override
  public boolean isReservedName(String name) {
    return sources.get().stream().anyMatch(source -> source.reservedNames().contains(name));
  }

  @Override
  public int maxNameLength(Class<?> type) {
    return MAX_NAME_LENGTH;
  }
}
