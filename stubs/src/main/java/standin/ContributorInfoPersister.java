// Stand-in for the host program's TCPContributorInfoPersister: skeleton, replaced in phase 2.
package standin;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;

import javax.inject.Singleton;

@Singleton
final class ContributorInfoPersister implements TCPContributorInfoPersister {

  public void write(PersistWriter writer, ContributorInfo contributorInfo) { throw new UnsupportedOperationException(); }
  public ContributorInfo read(PersistReader reader) { throw new UnsupportedOperationException(); }
}
