package stubs;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Small working replacement for the SSH hosts that hold the build logs: an SFTP server (Apache MINA
 * SSHD) with password login for one user, serving a folder as its whole file system, so that
 * /root/package_logs/single_pkg_logs/x.log is <folder>/root/package_logs/single_pkg_logs/x.log.
 * Usage: SftpStub [port] [folder] [user] [password]
 */
public class SftpStub {

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = StubHttp.port(args, 0, 2222);
        Path root = Paths.get(args.length > 1 ? args[1] : "data/sftp").toAbsolutePath();
        String user = args.length > 2 ? args[2] : "root";
        String password = args.length > 3 ? args[3] : "PASSWORD_PLACEHOLDER";
        root.toFile().mkdirs();

        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(root.resolveSibling("sftp-hostkey.ser")));
        server.setPasswordAuthenticator((name, given, session) -> user.equals(name) && password.equals(given));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root));
        server.start();
        System.out.println("SFTP stand-in on 127.0.0.1:" + port + " serving " + root);
        Thread.currentThread().join();
    }
}
