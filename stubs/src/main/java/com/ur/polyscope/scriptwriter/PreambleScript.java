// Stand-in for the host program's PreambleScript: contributes script to the program preamble.
package com.ur.polyscope.scriptwriter;

public interface PreambleScript {

  boolean canGenerateScriptCode();

  void generatePreambleScript(ScriptWriter writer, ScriptGeneratorLookup scriptGeneratorLookup);
}
