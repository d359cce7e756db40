/*
 * Converts TCP settings to and from the persisted node tree. marshal writes the active TCP name
 * and one tcp child for each TCP. unmarshal fills a settings object from such a tree. On reading,
 * a legacy payload mass and center of gravity on the root become the installation default payload
 * through the payload service, unless the static test flag is set. Contributor info nodes are
 * handed to the shared persister in both directions. unmarshal adds every TCP before selecting the
 * active one by name, so the selection can find it.
 */
package com.ur.polyscope.internaltcp.impl.tcp.data;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPFactory;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.valueobjects.Weight;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class TCPSettingsConversionStrategy extends ConversionStrategyTemplate<TCPSettings> implements InstallationComponentConversionStrategy<TCPSettings> {

  // Format of the persisted TCP settings:
  //  <TCPSettings activePose="..." toolPayload="..." centerOfGravity="[x, y, z]">
  //    <availablePoses>
  //      <tcp id="..." name="..." offset="[x, y, z, rx, ry, rz]" />
  //      <tcp id="..." name="..." offset="[x, y, z, rx, ry, rz]">
  //        <ContributorInfo ... />
  //      </tcp>
  //    </availablePoses>
  //  </TCPSettings>
  // toolPayload and centerOfGravity are only read, never written.
  //
  private static final String TCP_SETTINGS = "TCPSettings";
  private static final String ACTIVE_POSE = "activePose";
  private static final String TOOL_PAYLOAD = "toolPayload";
  private static final String CENTER_OF_GRAVITY = "centerOfGravity";
  /**
   * This flag is static, so setting it through the test hook affects every instance until it is
   * reset. When true, unmarshal still reads the payload attributes but does not register a
   * payload.
   */
  private static boolean skipPayloadLoadingDuringTest = false;

  private final TCPContributorInfoPersister tcpContributorInfoPersister;
  private final Provider<TCPSettings> tcpSettingsProvider;
  private final PayloadService payloadService;
  private final TCPFactory tcpFactory;

  @Inject
  public TCPSettingsConversionStrategy(Provider<TCPSettings> tcpSettingsProvider, PayloadService payloadService,
      TCPFactory tcpFactory, TCPContributorInfoPersister tcpContributorInfoPersister) {
    super(TCPSettings.class);
    this.tcpSettingsProvider = tcpSettingsProvider;
    this.payloadService = payloadService;
    this.tcpFactory = tcpFactory;
    this.tcpContributorInfoPersister = tcpContributorInfoPersister;
  }

  @Override
  public void marshal(TCPSettings settings, PersistWriter writer) {
    // The active TCP is stored by name, not id, and unmarshal later passes that same name to
    // selectTCP.
    writer.addAttribute(ACTIVE_POSE, ((TCP) settings.getSelectedTCP_Old()).getName());
    writer.startNode("availablePoses");

    for (com.ur.polyscope.tcp.TCP each : settings.getAllTCPs()) {
      writer.startNode("tcp");
      writer.addAttribute("id", ((TCP) each).getId());
      writer.addAttribute("name", ((TCP) each).getName());
      // The offset is written as an array that unmarshal feeds straight back into a Pose6d.
      writer.addAttribute("offset", ((TCP) each).getOffset().toArray());
      // Only contributed TCPs get a nested ContributorInfo node. Plain TCPs stay childless, which
      // is how unmarshal tells the two apart.
      if (each instanceof TCPContributed) {
        tcpContributorInfoPersister.write(writer, ((TCPContributed) each).getContributorInfo());
      }
      writer.endNode();
    }

    writer.endNode();
  }

  @Override
  public TCPSettings unmarshal(PersistReader reader) {
    // The settings object comes from the injected provider and is filled in as the nodes are read.
    TCPSettings settings = tcpSettingsProvider.get();
    String activeTCP = reader.getStringAttribute(ACTIVE_POSE);

    // When toolPayload is present, it and centerOfGravity become the installation default payload.
    // A missing centerOfGravity falls back to a zero vector, and the inertia passed is a
    // default-constructed Matrix3d.
    if (reader.hasOneOfAttributes(TOOL_PAYLOAD)) {
      double payload = reader.getDoubleAttribute(TOOL_PAYLOAD);

      double[] cogData = reader.getDoubleArrayAttribute(CENTER_OF_GRAVITY);
      Vector3d cog = (cogData == null) ? new Vector3d() : new Vector3d(cogData);

      if (!skipPayloadLoadingDuringTest) {
        InstallationPayloadComponent payloadComponent = payloadService.addPayloadWithoutDelay(
            "Payload", Weight.from(payload, Weight.Unit.SI), cog, new Matrix3d());
        payloadService.setInstallationDefaultPayload(payloadComponent);
      }
    }

    // This steps into availablePoses. Each loop pass enters one tcp node and leaves it at the end,
    // so the enter and leave calls must stay balanced or later reads land on the wrong node.
    reader.moveToChildNode();
    while (reader.hasMoreNodes()) {
      reader.moveToChildNode();

      ContributorInfo contributorInfo = null;

      String uuid = reader.getStringAttribute("id");
      String name = reader.getStringAttribute("name");
      Pose6d pose6d = new Pose6d(reader.getDoubleArrayAttribute("offset"));

      // A tcp node with any child is read as possibly contributed. If its first child is not named
      // ContributorInfo, contributorInfo stays null and the TCP is built as a plain one.
      if (reader.hasMoreNodes()) {
        reader.moveToChildNode();
        contributorInfo = readContributionInfo(reader);
        reader.moveToParentNode();
      }

      // Without an id attribute, the factory overloads that take no UUID are used. With an id,
      // UUID.fromString parses it and throws IllegalArgumentException on a malformed value.
      if (uuid == null) {
        if (contributorInfo == null) {
          settings.addTCP(tcpFactory.create(name, pose6d));
        } else {
          settings.addTCP(tcpFactory.create(name, pose6d, contributorInfo));
        }
      } else {
        if (contributorInfo == null) {
          settings.addTCP(tcpFactory.create(UUID.fromString(uuid), name, pose6d));
        } else {
          settings.addTCP(tcpFactory.create(UUID.fromString(uuid), name, pose6d, contributorInfo));
        }
      }
      reader.moveToParentNode();
    }

    reader.moveToParentNode();

    // Selection comes last, after all TCPs are added, so the stored name can be matched against
    // them.
    settings.selectTCP(activeTCP);

    return settings;
  }

  /**
   * Returns null for any child not named ContributorInfo. The reader stays on that child, and the
   * caller moves back to the parent.
   */
  private ContributorInfo readContributionInfo(PersistReader reader) {
    if (reader.getNodeName().equals("ContributorInfo")) {
      return tcpContributorInfoPersister.read(reader);
    }
    return null;
  }

  @Override
  public Map<String, Class<? extends TCPSettings>> getClassAliases(boolean forMarshalling) {
    // Maps the current root name and two class names to TCPSettings, so files written under any of
    // these names still load. LinkedHashMap keeps the insertion order.
    return new LinkedHashMap<String, Class<? extends TCPSettings>>() {
      {
        put(TCP_SETTINGS, TCPSettings.class);
        put("com.ur.view.tcp.domain.TCPSettingsImpl", TCPSettings.class);
        put("com.ur.polyscope.internaltcp.domain.TCPSettingsImpl", TCPSettings.class);
      }
    };
  }

  @Override
  public Map<String, Class<? extends TCPSettings>> getTypeAliases(boolean forMarshalling) {
    // Type aliases register only the short root name.
    return new HashMap<String, Class<? extends TCPSettings>>() {
      {
        put(TCP_SETTINGS, TCPSettings.class);
      }
    };
  }

  /*
   * Test hook to avoid having to simulate payload component
   */
  public static void setSkipPayloadLoadingDuringTest(boolean value) {
    skipPayloadLoadingDuringTest = value;
  }
}
