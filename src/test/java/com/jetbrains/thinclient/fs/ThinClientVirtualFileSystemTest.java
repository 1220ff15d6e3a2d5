package com.jetbrains.thinclient.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jetbrains.codeWithMe.model.RdFileProperties;
import com.jetbrains.rd.ide.model.RdFileId;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ThinClientVirtualFileSystemTest {
  private final ThinClientVirtualFileSystem fileSystem = new ThinClientVirtualFileSystem();
  private final RdFileId id = new RdFileId(7);

  private static RdFileProperties properties(String content) {
    byte[] bytes = content == null ? null : content.getBytes(StandardCharsets.UTF_8);
    return new RdFileProperties("a.txt", "/src/a.txt", bytes == null ? 0 : bytes.length, true, true, false, null, bytes);
  }

  private String read() throws IOException {
    return new String(fileSystem.getInputStream(id).readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  void readsTheContentLastSentUntilTheFileIsGone() throws IOException {
    assertThrows(FileNotFoundException.class, () -> fileSystem.getInputStream(id));
    fileSystem.updateFile(id, properties("one"));
    assertEquals("one", read());
    fileSystem.updateFile(id, properties("two"));
    assertEquals("two", read());
    fileSystem.updateFile(id, properties(null));
    assertEquals("two", read());
    fileSystem.updateFile(id, null);
    assertThrows(FileNotFoundException.class, () -> fileSystem.getInputStream(id));
  }
}
