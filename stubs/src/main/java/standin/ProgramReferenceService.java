// Stand-in for the host program's ReferenceService: skeleton, replaced in phase 2.
package standin;

import com.ur.reference.Reference;
import com.ur.reference.ReferenceService;

import javax.inject.Singleton;

@Singleton
final class ProgramReferenceService implements ReferenceService {

  public <R extends Reference<?, ?>> R getReference(Class<R> type, Object key) { throw new UnsupportedOperationException(); }
  public <R extends Reference<?, ?>> R getReferenceTo(Class<R> type, Object target) { throw new UnsupportedOperationException(); }
}
