// Stand-in for the host program's NamingService: skeleton, replaced in phase 2.
package standin;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamingService;

import javax.inject.Singleton;

@Singleton
final class NamingRegistry implements NamingService {

  public String makeUniqueName(Class<?> type, String suggested) { throw new UnsupportedOperationException(); }
  public void registerNamedEntity(NamedEntity entity) { throw new UnsupportedOperationException(); }
  public void deregisterNamedEntity(NamedEntity entity) { throw new UnsupportedOperationException(); }
  public boolean isNameUsed(Class<?> type, String name) { throw new UnsupportedOperationException(); }
  public boolean isNameValid(Class<?> type, String name) { throw new UnsupportedOperationException(); }
  public boolean isReservedName(String name) { throw new UnsupportedOperationException(); }
  public int maxNameLength(Class<?> type) { throw new UnsupportedOperationException(); }
}
