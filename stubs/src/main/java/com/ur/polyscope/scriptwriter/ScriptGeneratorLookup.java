// Stand-in for the host program's ScriptGeneratorLookup: passed along while script is generated.
package com.ur.polyscope.scriptwriter;

public interface ScriptGeneratorLookup {
}
