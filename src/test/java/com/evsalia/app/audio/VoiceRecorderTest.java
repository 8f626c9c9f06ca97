/*
 * Writes raw bytes through VoiceRecorder in the order open, write, close. It then checks that
 * close leaves a WAV whose header WavHeader reads back and whose data holds every byte written.
 */
package com.evsalia.app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evsalia.wav.playback.WavHeader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class VoiceRecorderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void closeWritesAWavThatWavHeaderReadsBack() throws Exception {
		File wav = new File(folder.getRoot(), "r.wav");
		File raw = new File(folder.getRoot(), "r.wav.raw");
		VoiceRecorder recorder = new VoiceRecorder(wav, raw, 4, 8000);
		recorder.open();
		recorder.write(new byte[] { 1, 2, 3, 4 });
		recorder.write(new byte[] { 5, 6 });
		recorder.close();

		byte[] bytes = Files.readAllBytes(wav.toPath());
		WavHeader header = new WavHeader(bytes);
		assertEquals(1, header.channels);
		assertEquals(8000, header.sampleRate);
		assertEquals(16, header.bitsPerSample);
		// 16000 is 8000 samples a second times 2 bytes for one 16-bit channel.
		assertEquals(16000, header.bytesPerSecond);
		assertEquals(6, header.dataSize);
		// The data starts after the 44-byte header and holds both writes in order; 4 plus 2 bytes
		// give the dataSize of 6.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, Arrays.copyOfRange(bytes, 44, bytes.length));
		// close deletes the raw side file once its bytes are in the WAV.
		assertFalse(raw.exists());
	}
}
