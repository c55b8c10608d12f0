/*
 * Stand-in for the company's server (not part of the app): its FTP side, for BackupDados.
 * Apache FtpServer embedded, with BackupDados's user usuario_ftp / SENHA_FTP (write access), whose
 * FTP root holds the folder /home/usuario_ftp/ that BackupDados changes to and uploads into.
 */
package servidor;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ServidorFtp {

	static final String USUARIO = "usuario_ftp";
	static final String SENHA = "SENHA_FTP";

	private final FtpServer ftp;
	private final File pasta;

	/** raiz: the user's FTP root; the uploads land in raiz/home/usuario_ftp. */
	ServidorFtp(File raiz, int porta) throws Exception {
		pasta = new File(raiz, "home/" + USUARIO);
		pasta.mkdirs();

		FtpServerFactory fabrica = new FtpServerFactory();
		ListenerFactory ouvinte = new ListenerFactory();
		ouvinte.setServerAddress("127.0.0.1");
		ouvinte.setPort(porta);
		DataConnectionConfigurationFactory dados = new DataConnectionConfigurationFactory();
		dados.setPassiveAddress("127.0.0.1");
		ouvinte.setDataConnectionConfiguration(dados.createDataConnectionConfiguration());
		fabrica.addListener("default", ouvinte.createListener());

		UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
		BaseUser usuario = new BaseUser();
		usuario.setName(USUARIO);
		usuario.setPassword(SENHA);
		usuario.setHomeDirectory(raiz.getAbsolutePath());
		List<Authority> permissoes = new ArrayList<>();
		permissoes.add(new WritePermission());
		usuario.setAuthorities(permissoes);
		usuarios.save(usuario);
		fabrica.setUserManager(usuarios);

		ftp = fabrica.createServer();
		ftp.start();
	}

	int porta() {
		return ((DefaultFtpServer) ftp).getListener("default").getPort();
	}

	File pasta() {
		return pasta;
	}

	void parar() {
		ftp.stop();
	}
}
