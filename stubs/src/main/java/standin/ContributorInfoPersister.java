// Stand-in for the host program's TCPContributorInfoPersister: a ContributorInfo as a child node.
package standin;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Writes a ContributorInfo node with attributes ownerId, id and ownerDisplayName. */
@Singleton
final class ContributorInfoPersister implements TCPContributorInfoPersister {

  private static final String OWNER_ID = "ownerId";
  private static final String ID = "id";
  private static final String OWNER_DISPLAY_NAME = "ownerDisplayName";

  @Inject
  ContributorInfoPersister() {
  }

  @Override
  public void write(PersistWriter writer, ContributorInfo contributorInfo) {
    writer.startNode("ContributorInfo");
    writer.addAttribute(OWNER_ID, contributorInfo.getOwnerId());
    writer.addAttribute(ID, contributorInfo.getId());
    writer.addAttribute(OWNER_DISPLAY_NAME, contributorInfo.getOwnerDisplayName());
    writer.endNode();
  }

  @Override
  public ContributorInfo read(PersistReader reader) {
    return new ContributorInfo(reader.getStringAttribute(OWNER_ID), reader.getStringAttribute(ID),
        reader.getStringAttribute(OWNER_DISPLAY_NAME));
  }
}
