// Stand-in for the host program's ScriptWriter: collects the lines of a controller script.
package com.ur.polyscope.scriptwriter;

import com.ur.monitor.model.Pose6d;

import java.util.ArrayList;
import java.util.List;

public class ScriptWriter {

  private final List<String> lines = new ArrayList<>();

  public void appendLine(String line) {
    lines.add(line);
  }

  public void set_tcp(Pose6d pose) {
    appendLine("set_tcp(" + pose + ")");
  }

  /** The lines, each ending in a line break (one is added where a line has none). */
  public String getScript() {
    StringBuilder script = new StringBuilder();
    for (String line : lines) {
      script.append(line);
      if (!line.endsWith("\n")) {
        script.append('\n');
      }
    }
    return script.toString();
  }
}
