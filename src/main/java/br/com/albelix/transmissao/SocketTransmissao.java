/*
 * Sends the queued commands of one or more senders to the server over a TCP socket and turns the
 * server's reply into a readable summary. The constructor gathers the commands, and enviarComandos
 * connects and writes them followed by the i! terminator. obterRetorno then buffers reply lines up
 * to fim and hands each tagged block to its matching return parser, which applies it to the SQLite
 * database. The expected call order is construct, enviarComandos, obterRetorno, then fechar.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;

public class SocketTransmissao{
	
	/**
	 * Static error text shared by all instances; the code here only appends to it, so messages
	 * pile up across transmissions.
	 */
	public static String erros = "";

	private Socket socket;
	private String ip;
	private int porta;
	private ArrayList<String> listaComandos;
	/**
	 * In seconds, used both as the connect timeout and as the reply wait limit.
	 */
	private int tempo = 120;
	private DataInputStream leitor;
	private DataOutputStream escritor;
	private String linhaRetorno;
	private String ERRO = "erro";
	private ArrayList<String> listaRetorno;
	private SQLiteDatabase db;
	
	public SocketTransmissao(String ip, int porta, SQLiteDatabase db, JBaseRemetente... sender) throws Exception {
		// Resets the static current_lido of the parser base class before a new exchange.
		JBaseRetornoTransmissao.current_lido=0;
		
		this.ip = ip;
		this.porta = porta;
		this.db = db;
		listaComandos = new ArrayList<String>();
		
		for (int i = 0; i < sender.length; i++) {
			// Null senders are skipped. carregarComandos is called before the sender's
			// listaComandos is copied, and commands keep their order sender by sender.
			if(sender[i] != null){
				sender[i].carregarComandos();
				addLoteComandos(sender[i]);
			}			
		}

	}

	private void addLoteComandos(JBaseRemetente sender) {
		for (String cmd : sender.listaComandos) {
			addComando(cmd);
		}
	}

	public boolean enviarComandos() throws Exception {
		try {
			Log.i("albelix", "Conectando no socket " + ip + ", porta: " + porta);
			SocketAddress sockaddr = new InetSocketAddress(ip, porta);
			socket = new Socket();
			// The timeout is tempo*1000 = 120000 ms. A connect timeout throws
			// SocketTimeoutException, not ConnectException, so it is rethrown instead of returning
			// false.
			socket.connect(sockaddr, tempo * 1000);
			escritor = new DataOutputStream(socket.getOutputStream());
			leitor = new DataInputStream(socket.getInputStream());
			Log.i("albelix", "Conexão realizada com sucesso.");
			for (String cmd : listaComandos) {
				escrever(cmd);
			}			
			// i! goes out after every command and before the flush.
			escrever("i!");
			escritor.flush();
		} catch (ConnectException ex) {
			Log.e("albelix", ex.getMessage());
			erros += "Falha ao tentar conectar com o servidor: " + ex.getMessage();
			return false;
		} catch (Exception ex) {
			erros += "Ocorreu um erro: " + ex.getMessage();
			throw ex;
		}
		return true;
	}

	public String obterRetorno() throws Exception {
		lerRetorno();
		// A server line equal to "erro" also stops reading and lands here with the same timeout
		// message.
		if (linhaRetorno.equalsIgnoreCase(ERRO)) {
			throw new Exception("Desculpe, esperamos "+tempo+" segundos.\n" 
				+ "Mas o servidor está demorando muito para responder. \n"
				+ "Tente novamente.");
		} else {
			return processarRetorno();	
		}
		
	}

	/**
	 * Call only after enviarComandos has opened the streams; before that these fields are null.
	 */
	public void fechar() throws IOException {
		escritor.close();
		leitor.close();
		socket.close();
	}

	private void addComando(String comando) {
		listaComandos.add(comando);
	}

	private void escrever(String comando) throws IOException {
		Log.i("albelix", "cmd: " + comando);
		// writeUTF sends a two-byte length prefix plus modified UTF-8, so each encoded command
		// must stay within 65535 bytes, and the reply is read back with readUTF.
		escritor.writeUTF(comando);
	}

	private String ler() throws Exception {

		int count = 0;
		// Polls once a second; with no data, count reaches 121 and the line becomes ERRO after
		// about 121 seconds.
		while (leitor.available() <= 0 && count <= tempo) {
			Thread.sleep(1000);
			count++;	
		}
                
		if (count <= tempo) {
			 linhaRetorno = leitor.readUTF();
			 Log.i("albelix", "ret: " + linhaRetorno);
		} else {
			linhaRetorno = ERRO;
		}

		return linhaRetorno;
	}

	private void lerRetorno() throws Exception {
		listaRetorno = new ArrayList<String>();
		linhaRetorno = "";
		// The terminating fim or ERRO line is kept as the last list entry.
		while (!linhaRetorno.equals("fim") && !linhaRetorno.equals(ERRO)) {
			listaRetorno.add(ler());
		}
	}

	public void onLinhaLida(int index, int total) {
		System.out.println("teste");
		
	}

	private String processarRetorno() throws Exception {
		// The parsers share this iterator and consume their block's lines, so the loop resumes
		// after each block. Lines matching no tag, fim included, are skipped.
		Iterator<String> it = listaRetorno.iterator();

		int qtdPedidosAceito = 0;
		int qtdPedidosRecusado = 0;
		int qtdNaoVendasAceitas = 0;
		int qtdNaoVendasRecusadas = 0;
		int qtdClientesAceitos = 0;
		int qtdClientesRecusados = 0;
		int qtdSMSRecusados = 0;
		int qtdSMSAceitos = 0;
		String comando;

		while (it.hasNext()) {
			comando = it.next();
			
			if (comando.equals("pvret")) {
				// Each parser forwards its line count to onLinhaLida, with the whole reply size as
				// the total.
				RetornoPedido pedido = new RetornoPedido(it, db){
					@Override
					public void onLinhaLida(int count) {
						SocketTransmissao.this.onLinhaLida(count, listaRetorno.size());
					}					
				};
				pedido.processar();
				if (pedido.isAceito()) {
					qtdPedidosAceito++;
				} else {
					qtdPedidosRecusado++;
				}
			}

			if(comando.equals("rnv")){
				RetornoNaoVenda retornoNaoVenda = new RetornoNaoVenda(it, db){
					@Override
					public void onLinhaLida(int count) {
						SocketTransmissao.this.onLinhaLida(count, listaRetorno.size());
					}					
				};
				
				retornoNaoVenda.processar();				
				
				if (retornoNaoVenda.isAceito()) {
					qtdNaoVendasAceitas++;
				} else {
					qtdNaoVendasRecusadas++;
				}
			}
			
			if (comando.equals("rclicab")) {
				RetornoCliente retornoCliente = new RetornoCliente(it, db){
					@Override
					public void onLinhaLida(int count) {
						SocketTransmissao.this.onLinhaLida(count, listaRetorno.size());
					}
				};
				retornoCliente.processar();
				if (retornoCliente.isAceito()) {
					qtdClientesAceitos++;
				} else {
					qtdClientesRecusados++;
				}
			}
			if (comando.equals("rmscab")) {
				RetornoMensagemSaida retornoMensagemSaida = new RetornoMensagemSaida(it, db){
					@Override
					public void onLinhaLida(int count) {
						SocketTransmissao.this.onLinhaLida(count, listaRetorno.size());
					}					
				};		 
				retornoMensagemSaida.processar();
				if (retornoMensagemSaida.isAceito()) {
					qtdSMSAceitos++;
				} else {
					qtdSMSRecusados++;
				}
			}
			if (comando.equals("rmecab")) {
				// Incoming-message blocks are applied but not counted in the summary.
				new RetornoMensagemEntradaLida(it, db){
					@Override
					public void onLinhaLida(int count) {
						SocketTransmissao.this.onLinhaLida(count, listaRetorno.size());
					}					
				}.processar();			
			}
		}
		
		// Only nonzero counts are listed; two accepted orders and one refused give "Pedidos
		// Aceitos: 2\nPedidos Recusados: 1\n", and a reply with no blocks gives "".
		String retornoGeral = "";
		
		if(qtdClientesAceitos > 0){
			retornoGeral +="Clientes Aceitos: "+qtdClientesAceitos+"\n";
		}
		if(qtdClientesRecusados > 0){
			retornoGeral +="Clientes Recusados: "+qtdClientesRecusados+"\n";
		}
		if(qtdPedidosAceito > 0){
			retornoGeral +="Pedidos Aceitos: "+qtdPedidosAceito+"\n";
		}
		if(qtdPedidosRecusado > 0){
			retornoGeral +="Pedidos Recusados: "+qtdPedidosRecusado+"\n";
		}
		if(qtdNaoVendasAceitas > 0){
			retornoGeral +="Não Vendas Aceitos: "+qtdNaoVendasAceitas+"\n";
		}
		if(qtdNaoVendasRecusadas > 0){
			retornoGeral +="Não Vendas Recusados: "+qtdNaoVendasRecusadas+"\n";
		}
		
		if(qtdSMSAceitos > 0){
			retornoGeral +="Mensagens enviadas: "+qtdSMSAceitos+"\n";
		}
		
		if(qtdSMSRecusados > 0){
			retornoGeral +="Mensagens não enviadas: "+qtdSMSRecusados+"\n";
		}
		
		return retornoGeral;
	}

	public void onProcessaItem(int current, int total) { }

}
