/*
 * Runs the DependencyManifest mojo against a project with three artifacts, setting its private
 * fields by reflection, and compares the written manifest text byte for byte.
 */
package org.solrabex.chas.manifest.dependencies;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Set;

import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.project.MavenProject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DependencyManifestTest {
  @TempDir File dir;

  File run(boolean skip) throws Exception {
    MavenProject project = new MavenProject();
    project.setArtifacts(Set.of(artifact("org.b", "test"), artifact("org.a", "compile"),
        artifact("org." + "z".repeat(70), "runtime")));
    File file = new File(dir, "target/classpath.manifest");
    DependencyManifest mojo = new DependencyManifest();
    Object[] values = {"mavenProject", project, "skip", skip, "manifest", file};
    // values holds field-name and value pairs, so i steps by two.
    for (int i = 0; i < values.length; i += 2) {
      Field field = DependencyManifest.class.getDeclaredField((String) values[i]);
      field.setAccessible(true);
      field.set(mojo, values[i + 1]);
    }
    mojo.execute();
    return file;
  }

  static DefaultArtifact artifact(String group, String scope) {
    // The version is the scope's length plus .0, e.g. compile gives 7.0, so each section can be
    // traced back to its artifact.
    return new DefaultArtifact(group, "lib", scope.length() + ".0", scope, "jar", null,
        new DefaultArtifactHandler("jar"));
  }

  @Test
  void writesASectionPerArtifactInConflictIdOrderWrappedAt70BytesUnlessSkipped() throws Exception {
    assertFalse(run(true).exists());
    String name = "Name: org." + "z".repeat(70) + ":lib:jar";
    // Sections are sorted by group (a, then b, then the long z name). A Name line longer than 70
    // bytes continues on a line starting with one space, as in JAR manifests.
    assertEquals("\r\nName: org.a:lib:jar\r\ncompile: 7.0\r\n\r\nName: org.b:lib:jar\r\ntest: 4.0\r\n"
        + "\r\n" + name.substring(0, 70) + "\r\n " + name.substring(70) + "\r\nruntime: 7.0\r\n",
        Files.readString(run(false).toPath()));
  }
}
