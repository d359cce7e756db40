// Stand-in for the host program's DomainComponent: the model behind a program node.
package com.ur.polyscope.application;

import com.ur.polyscope.scriptwriter.ScriptWriter;

public interface DomainComponent {

  boolean isEnabled();

  boolean isDefined();

  void writeScript(ScriptWriter scriptWriter);

  String asValue();
}
