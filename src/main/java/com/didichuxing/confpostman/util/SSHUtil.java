package com.didichuxing.confpostman.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads files of a host over SFTP with password login; each call opens and closes its own
 * connection.
 */
public class SSHUtil {
    private static final Logger log = LoggerFactory.getLogger(SSHUtil.class);

    private static final int TIMEOUT = 10000;

    private final String host;
    private final int port;
    private final String user;
    private final String password;

    private SSHUtil(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public static SSHUtil getInstance(String host, int port, String user, String password) {
        return new SSHUtil(host, port, user, password);
    }

    /**
     * False when the file is missing or the host cannot be reached.
     */
    public boolean fileExist(String path) {
        return sftp((sftp, out) -> sftp.stat(path), null);
    }

    /**
     * The file's bytes; what was read before a failure, or nothing.
     */
    public ByteArrayOutputStream getFile(String path) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        sftp((sftp, out) -> sftp.get(path, out), outputStream);
        return outputStream;
    }

    private interface SftpCall {
        void apply(ChannelSftp sftp, ByteArrayOutputStream out) throws SftpException;
    }

    private boolean sftp(SftpCall call, ByteArrayOutputStream out) {
        Session session = null;
        try {
            session = new JSch().getSession(user, host, port);
            session.setPassword(password);
            // The test hosts are not in a known_hosts file.
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(TIMEOUT);
            ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect(TIMEOUT);
            try {
                call.apply(channel, out);
                return true;
            } finally {
                channel.disconnect();
            }
        } catch (JSchException | SftpException e) {
            log.info("sftp {}:{} failed: {}", host, port, e.getMessage());
            return false;
        } finally {
            if (session != null) {
                session.disconnect();
            }
        }
    }
}
