/*
 * Stand-in for a sound card (a device, not rebuilt): this machine has none, so MicroEmulator's
 * MIDI player could not open a line. This Java Sound provider offers one output line that
 * takes the samples at their play rate and drops them, so a Player can be made and run.
 * Host-side only (run.sh and the tests put it on the class path); the game never sees it.
 */
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class NullAudioDevice extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Null audio", "stubs", "drops the samples", "1") { };
    static final Line.Info LINE = new DataLine.Info(SourceDataLine.class,
            new AudioFormat(44100, 16, 2, true, false));

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        return INFO.equals(info) ? new NullMixer() : null;
    }

    static class NullMixer extends NullLine implements Mixer {
        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] {LINE}; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : getTargetLineInfo(); }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return getTargetLineInfo(); }
        public boolean isLineSupported(Line.Info info) { return info.getLineClass() == SourceDataLine.class; }
        /**
         * Ignores info and always returns a new NullLine, where Java Sound's Mixer.getLine throws
         * IllegalArgumentException for an unsupported line.
         */
        public Line getLine(Line.Info info) { return new NullLine(); }
        public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
        /**
         * Always empty, even with lines open, whereas a Java Sound Mixer lists its open source
         * lines.
         */
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    }

    /** An output line that waits as long as its samples would play, then forgets them. */
    static class NullLine implements SourceDataLine {
        private AudioFormat format = ((DataLine.Info) LINE).getFormats()[0];
        private int bufferSize = 4096;
        private boolean open, running;
        private long frames;

        public void open(AudioFormat format, int bufferSize) {
            this.format = format;
            this.bufferSize = bufferSize > 0 ? bufferSize : this.bufferSize;
            open = true;
        }
        public void open(AudioFormat format) { open(format, bufferSize); }
        public void open() { open = true; }
        public void close() { open = false; running = false; }
        public boolean isOpen() { return open; }
        /**
         * Never buffers and only sleeps for the bytes' play time. It accepts lengths that are not
         * whole frames, which SourceDataLine.write rejects with IllegalArgumentException.
         */
        public int write(byte[] data, int offset, int length) {
            long bytesPerSecond = (long) (format.getFrameSize() * format.getFrameRate());
            try {
                Thread.sleep(Math.max(1, length * 1000L / bytesPerSecond));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            frames += length / format.getFrameSize();
            return length;
        }
        public void drain() { }
        public void flush() { }
        public void start() { running = true; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return bufferSize; }
        public int available() { return bufferSize; }
        public int getFramePosition() { return (int) frames; }
        public long getLongFramePosition() { return frames; }
        public long getMicrosecondPosition() { return (long) (frames * 1000000L / format.getFrameRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        public Line.Info getLineInfo() { return LINE; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type type) { return false; }
        public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
        /**
         * Listeners are dropped, so no line events are sent, unlike Java Sound lines.
         */
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }
}
