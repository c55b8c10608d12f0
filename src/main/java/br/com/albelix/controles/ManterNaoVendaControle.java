/*
 * Copies the reasons from dbl into the view's beans and, for a stored visit, fills the view from
 * the repository. Saving goes the other way. It reads the client, reason and obs from the view
 * into a fetched or new NaoVenda and writes it through RepositorioNaoVenda. Any failure becomes a
 * NAOSALVO message and a false result.
 */
package br.com.albelix.controles;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import br.com.albelix.IView.ManterNaoVendaIView;
import br.com.albelix.beans.ListaMotivoNaoVendaBean;
import br.com.albelix.beans.ManterNaoVendaMotivoBean;
import br.com.albelix.dao.listagem.DAOListagemMotivoNaoVenda;
import br.com.albelix.localizacao.Localizacao;
import br.com.albelix.modelos.GeoLocalizacao;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.naovenda.NaoVenda;
import br.com.albelix.modelos.naovenda.NaoVendaCliente;
import br.com.albelix.modelos.naovenda.NaoVendaMotivoNaoVenda;
import br.com.albelix.repositorio.RepositorioNaoVenda;
import br.com.albelix.servicos.ServicoCRUDNaoVenda;

import java.util.ArrayList;

/**
 * Loads the reasons and the visit into the view, and saves the visit without sale the view holds.
 */
public class ManterNaoVendaControle extends JBaseControleManter {

	private ManterNaoVendaIView view;

	public ManterNaoVendaControle(Activity ctx) {
		super(ctx);
		// The activity must implement ManterNaoVendaIView, or construction fails with a
		// ClassCastException.
		view = (ManterNaoVendaIView) ctx;
	}

	/**
	 * Fills the reason list; a code above zero also shows that visit's client, reason and obs.
	 */
	public void carregarNaoVenda(int nvcod) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		ArrayList<ManterNaoVendaMotivoBean> motivos = new ArrayList<ManterNaoVendaMotivoBean>();
		try {
			for (ListaMotivoNaoVendaBean m : new DAOListagemMotivoNaoVenda().getLista(db)) {
				ManterNaoVendaMotivoBean bean = new ManterNaoVendaMotivoBean();
				bean.setCodigo(m.getCodigo());
				bean.setDescricao(m.getDescricao());
				motivos.add(bean);
			}
		} finally {
			// Closed in finally, so the database is released even when the DAO throws, before the
			// view receives the list.
			db.close();
		}
		view.setListaMotivos(motivos);

		if (nvcod > 0) {
			RepositorioNaoVenda repositorio = new RepositorioNaoVenda(ctx);
			NaoVenda naoVenda = repositorio.buscar(nvcod);
			// The repository is closed right after the lookup. A code with no stored visit leaves
			// the client, reason and obs fields as they were.
			repositorio.fechar();
			if (naoVenda != null) {
				view.setCliCod(naoVenda.Cliente().Codigo());
				view.setMotivo(naoVenda.Motivo().Descricao());
				view.setObs(naoVenda.getObs());
			}
		}
	}

	/**
	 * A new visit takes the device's last known position (0,0 when there is none).
	 */
	@Override
	public boolean salvar() {
		RepositorioNaoVenda repositorio = new RepositorioNaoVenda(ctx);
		try {
			ModeloCliente cliente = ModeloCliente.buscar(ctx, view.getCliCod());
			// A missing client is turned into an exception, so it goes through the same error
			// message and false result as any other failure.
			if (cliente == null)
				throw new Exception("Cliente " + view.getCliCod() + " não encontrado.");

			NaoVenda naoVenda = view.getNVCod() > 0 ? repositorio.buscar(view.getNVCod()) : new NaoVenda();
			// Position is set only when Codigo() is 0, so a fetched visit with a nonzero code
			// keeps the position it already had.
			if (naoVenda.Codigo() == 0) {
				Location local = new Localizacao(ctx).getLocation();
				naoVenda.setGeolocalizacao(local == null ? new GeoLocalizacao()
						: new GeoLocalizacao((float) local.getLatitude(), (float) local.getLongitude()));
			}
			naoVenda.setCliente(new NaoVendaCliente(cliente.getId(), cliente.getRazao(), cliente.getFantasia(), cliente.getCnpj()));
			naoVenda.setMotivo(new NaoVendaMotivoNaoVenda(view.getMotivo(), view.getMotivoDes()));
			naoVenda.setObs(view.getObs());

			repositorio.salvar(naoVenda);
		} catch (Exception e) {
			view.mostrarMensagem("Erro ao gravar a não venda: " + e.getMessage(), ServicoCRUDNaoVenda.NAOSALVO);
			return false;
		} finally {
			repositorio.fechar();
		}
		// Reached only when the repository saved without throwing.
		view.mostrarMensagem("Não venda gravada com sucesso.", ServicoCRUDNaoVenda.SALVO);
		return true;
	}
}
