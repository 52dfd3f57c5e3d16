/*
 * A Maven goal that runs after test-scope dependency resolution and writes each resolved project
 * artifact to a manifest-style text file. execute checks the skip flag and whether there are any
 * artifacts. buildManifest then sorts the artifacts by conflict id, and writeManifest emits one
 * section per artifact: a blank line, a Name line and a scope-to-version line. writePair and flush
 * share one encoder and one 72-byte buffer, so each line is encoded, ended with CRLF and written
 * before the next line starts. Long values wrap onto continuation lines that begin with a space.
 */
package org.solrabex.chas.manifest.dependencies;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.versioning.OverConstrainedVersionException;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

@Mojo(
    name = "manifest",
    requiresDependencyResolution = ResolutionScope.TEST,
    defaultPhase = LifecyclePhase.INITIALIZE)
public class DependencyManifest extends AbstractMojo {

  /**
   * The line terminator and continuation prefix are encoded once so they can be put straight into
   * the output buffer.
   */
  static final byte[] CRLF = "\r\n".getBytes(StandardCharsets.UTF_8);
  static final byte[] SPACE = " ".getBytes(StandardCharsets.UTF_8);

  @Parameter(defaultValue = "${project}", readonly = true, required = true)
  private MavenProject mavenProject;

  @Parameter(property = "manifest.skip", defaultValue = "false")
  private boolean skip;

  @Parameter(
      property = "manifest.output",
      defaultValue = "${project.build.directory}/classpath.manifest")
  private File manifest;

  private CharsetEncoder encoder;
  private ByteBuffer out;

  public DependencyManifest() {
    encoder = StandardCharsets.UTF_8.newEncoder();
    // The buffer holds exactly one output line: up to 70 encoded bytes plus the 2-byte CRLF.
    out = ByteBuffer.allocate(72); // 72 bytes per line
  }

  @Override
  public void execute() throws MojoFailureException {
    if (skip) {
      getLog().info("Skipping plugin execution");
      return;
    }

    Set<Artifact> artifacts = mavenProject.getArtifacts();
    // With no dependencies no file is written, so a manifest from an earlier run is left as it is.
    if (artifacts.isEmpty()) {
      getLog().info("No dependencies");
      return;
    }

    try {
      writeManifest(buildManifest());
    } catch (OverConstrainedVersionException | IOException e) {
      throw new MojoFailureException(e.getMessage(), e);
    }
  }

  /**
   * Maps each project artifact by its dependency conflict id, sorted by that id.
   *
   * @return the artifacts keyed by dependency conflict id
   * @throws OverConstrainedVersionException
   */
  private Map<String, Artifact> buildManifest() throws OverConstrainedVersionException {
    final Map<String, Artifact> manifest = new TreeMap<>();
    Set<Artifact> artifacts = mavenProject.getArtifacts();
    for (final Artifact artifact : artifacts) {
      // The TreeMap orders sections by conflict id, and an artifact with the same id as an earlier
      // one replaces it.
      manifest.put(artifact.getDependencyConflictId(), artifact);
    }
    return manifest;
  }

  private void writeManifest(Map<String, Artifact> artifactMap)
      throws IOException, OverConstrainedVersionException {
    File dir = manifest.getParentFile();
    if (!dir.exists() && !dir.mkdirs()) {
      throw new IOException("Unable to create " + dir);
    }
    // FileOutputStream truncates an existing manifest, so each run rewrites it whole.
    try (FileOutputStream fos = new FileOutputStream(manifest);
        FileChannel fileChannel = fos.getChannel()) {
      for (Map.Entry<String, Artifact> entry : artifactMap.entrySet()) {
        // An empty pair writes only a CRLF, which gives the blank line that opens each section.
        writePair(fileChannel, "");
        writePair(fileChannel, "Name: " + entry.getKey());

        Artifact artifact = entry.getValue();
        writePair(fileChannel, artifact.getScope() + ": " + artifact.getSelectedVersion());
      }
    }
  }

  void writePair(FileChannel fileChannel, String nameValue) throws IOException {
    CharBuffer in = CharBuffer.wrap(nameValue);

    // For example, an 86-byte value fills 70 bytes here and overflows. The loop then writes a
    // space plus the last 16 bytes, giving lines of 72 and 19 bytes.
    out.limit(70); // leave room for crlf
    for (CoderResult result = flush(fileChannel, in);
        result.isOverflow();
        result = flush(fileChannel, in)) {
      // remaining input goes on a continuation line
      out.limit(70);
      out.put(SPACE); // continuation line
    }
  }

  private CoderResult flush(FileChannel fileChannel, CharBuffer in) throws IOException {
    // On overflow the encoder stops at a whole character, so a multi-byte UTF-8 sequence is never
    // split across lines.
    CoderResult result = encoder.encode(in, out, true);
    // Raising the limit frees the two reserved bytes for the CRLF.
    out.limit(72);
    out.put(CRLF);
    out.flip();
    fileChannel.write(out);
    // Rewinding sets the position back to 0 for the next line, and writePair sets the limit itself
    // before encoding.
    out.rewind();
    return result;
  }
}
