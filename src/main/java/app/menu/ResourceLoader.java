/*
 * Keeps a resource path and, on the first load, reads that classpath resource into a byte array
 * that getData then returns. cacheable starts true and nothing here changes it; looping is only
 * stored and read back.
 */
package app.menu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ResourceLoader {
        String resourcePath;
        private boolean loaded = false;
        private boolean cacheable = true;
        private byte[] data;
        private boolean looping = false;
        int priority = 1;

        public ResourceLoader( SoundManager soundManager, String path, boolean preload )
        {
            this.resourcePath = path;
            this.loaded = false;
        }

        public final void setLooping( boolean looping )
        {
            this.looping = looping;
        }

        public final void load()
        throws IOException
        {
            // Reads once, when cacheable; data stays null until then.
            if ( ((!this.loaded) && (this.cacheable)) )
            {
                // A leading slash makes the path absolute on the classpath. If the resource is
                // missing, the stream is null and the read below throws, so loaded stays false.
                InputStream localInputStream = "".getClass().getResourceAsStream(new StringBuffer().append("/").append(this.resourcePath).toString());
                ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int count; (count = localInputStream.read(buffer)) != -1; )
                    localOutputStream.write(buffer, 0, count);
                this.data = localOutputStream.toByteArray();
                localInputStream.close();
                // This is set only after a full read, so an IOException midway leaves loaded false
                // and the next load reads again from the start.
                this.loaded = true;
            }
        }

        public final boolean isCacheable()
        {
            return this.cacheable;
        }

        public final byte[] getData()
        {
            return this.data;
        }

        public final boolean isLoaded()
        {
            return this.loaded;
        }

        static boolean isLooping( ResourceLoader loader )
        {
            return loader.looping;
        }
    }
